package flutter

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.FrameLayout
import androidx.fragment.app.Fragment
import flutter.plugin.provider.FlutterPluginProvider
import io.flutter.embedding.engine.FlutterEngine
import plugin.EnginePlugin

/**
 * Makes Home's Flutter approvals screen: a fragment that runs the approvals module on its own
 * Flutter engine, with the app's plugin on it. Its arguments hold the approval args under
 * "KEY_ARGS".
 */
object ApprovalFlutterFactory {
    fun create(bundle: Bundle): Fragment = ApprovalFlutterFragment().apply { arguments = bundle }
}

/** Hosts the approvals Flutter module: one engine per screen, and the plugin the module talks to. */
class ApprovalFlutterFragment : Fragment() {
    lateinit var plugin: EnginePlugin
    private var engine: FlutterEngine? = null

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        val newEngine = FlutterEngine()
        engine = newEngine
        plugin = FlutterPluginProvider.providePlugin(newEngine)
    }

    override fun onDestroy() {
        engine?.destroy()
        engine = null
        super.onDestroy()
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View =
        FrameLayout(inflater.context)
}
