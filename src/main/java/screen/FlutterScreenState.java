package screen;

/** The Flutter module's screen to open and the arguments it is opened with. */
public class FlutterScreenState {
    private final Object args;

    private FlutterScreenState(Object args) {
        this.args = args;
    }

    public static FlutterScreenState create(Object args) {
        return new FlutterScreenState(args);
    }

    public Object getArgs() {
        return args;
    }
}
