/*
 * Supplies application parameters as a map keyed by parameter name.
 */
package com.zenvovel.asdk.core.plugins.api;

import java.util.Map;

public interface AppParamListener {

    Map<String, Object> getAppParam();

}
