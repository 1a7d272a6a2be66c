package com.bytedance.sdk.openadsdk;

/** Stand-in for the CSJ ad SDK's dislike reason. */
public final class FilterWord {
    private final String name;

    FilterWord(String name) {
        this.name = name;
    }

    public String getName() {
        return name;
    }
}
