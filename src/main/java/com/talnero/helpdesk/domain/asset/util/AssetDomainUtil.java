package com.talnero.helpdesk.domain.asset.util;

import talnero.libraries.common.base.data.model.ModuleType;

/** Names the asset API gives to the modules that configuration items are associated with. */
public final class AssetDomainUtil {
    private AssetDomainUtil() {
    }

    /** The association type sent with an association: "ticket" or "change". */
    public static String getModuleApiParamKeyStr(ModuleType moduleType) {
        return moduleType == ModuleType.CHANGES ? "change" : "ticket";
    }
}
