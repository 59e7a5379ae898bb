/*
 * Stand-in for the Branch SDK's link properties (see io.branch.referral.Branch).
 */
package io.branch.referral.util;

import java.util.LinkedHashMap;
import java.util.Map;

public class LinkProperties {
    private String feature;
    private final Map<String, String> controlParameters = new LinkedHashMap<>();

    public LinkProperties setFeature(String feature) {
        this.feature = feature;
        return this;
    }

    public LinkProperties addControlParameter(String key, String value) {
        controlParameters.put(key, value);
        return this;
    }

    public String getFeature() {
        return feature;
    }

    public Map<String, String> getControlParameters() {
        return controlParameters;
    }
}
