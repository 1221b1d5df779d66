// Stand-in for the Pangle ad SDK, an ad service not rebuilt here: the types this app calls.
package com.bytedance.sdk.openadsdk;

/**
 * A reason a user may give for not liking an ad.
 */
public class FilterWord {
    private String name;

    public String getName() {
        // Nothing sets name in this stub, so this always gives null, while the SDK's word carries
        // the reason's text.
        return name;
    }
}
