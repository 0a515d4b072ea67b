package params;

import java.io.Serializable;

/** How a Flutter screen is opened; the default opens it as a full screen. */
public class FlutterIntentParams implements Serializable {
}
