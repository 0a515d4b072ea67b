package store;

/** loaders.ErrorMapper under the name the ticket detail presenter's factory takes it by. */
public class ErrorMapper extends loaders.ErrorMapper {
}
