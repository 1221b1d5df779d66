// Stand-in for the Pangle ad SDK, an ad service not rebuilt here: the types this app calls.
package com.bytedance.sdk.openadsdk;

import java.util.List;

public interface DislikeInfo {
    List<FilterWord> getFilterWords();
}
