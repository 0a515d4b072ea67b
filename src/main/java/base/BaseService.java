package base;

import com.microsoft.intune.mam.client.app.MAMService;

/**
 * Base of the app's services.
 */
public abstract class BaseService extends MAMService {
}
