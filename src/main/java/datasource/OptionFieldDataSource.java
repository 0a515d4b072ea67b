package datasource;

/** Where an option field's options come from; the options the form lists are its only source here. */
public class OptionFieldDataSource {
}
