package settings;

/** navigation.TicketDetailNavigator under the name the ticket detail presenter's factory takes it by. */
public class TicketSettingsRepository extends navigation.TicketDetailNavigator {
}
