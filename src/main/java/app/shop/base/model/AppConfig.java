/*
 * Answers config questions from the static config JSON through opt lookups. A missing integrations
 * object, integration, group or key therefore yields false or null instead of throwing. Until
 * config is replaced it is empty, and every answer is false or null.
 */
package app.shop.base.model;

import org.json.JSONObject;

/** The app config (assets/config.json): settings, theme and integrations. */
public class AppConfig {

    /**
     * Public and replaceable; each lookup reads whatever object is held at call time.
     */
    public static JSONObject config = new JSONObject();

    public static boolean isEventTrackingActive() {
        return config.optBoolean("eventTracking");
    }

    public static boolean isIntegrationActive(String name) {
        JSONObject integration = integration(name);
        return integration != null && integration.optBoolean("active");
    }

    /** A setting of the integration, as text (JSON text for arrays and objects). */
    public static String getIntegrationSetting(String name, String key) {
        return text(integration(name), "settings", key);
    }

    /** One of the integration's own values. */
    public static String getIntegrationValue(String name, String key) {
        return text(integration(name), "values", key);
    }

    public static boolean isSizeChartProvider(String provider) {
        JSONObject sizeChart = integration("sizechart");
        // provider must not be null, since equals is called on it.
        return sizeChart != null && provider.equals(sizeChart.optString("provider"));
    }

    public static boolean isZakekeActive() {
        return isIntegrationActive("zakeke");
    }

    private static JSONObject integration(String name) {
        JSONObject integrations = config.optJSONObject("integrations");
        return integrations == null ? null : integrations.optJSONObject(name);
    }

    private static String text(JSONObject integration, String group, String key) {
        JSONObject values = integration == null ? null : integration.optJSONObject(group);
        Object value = values == null ? null : values.opt(key);
        // JSON null counts as absent; numbers and booleans come back as strings, and arrays and
        // objects as JSON text.
        return value == null || value == JSONObject.NULL ? null : value.toString();
    }
}
