package com.bytedance.sdk.openadsdk;

/** Stand-in for the CSJ ad SDK's personalization entry shown beside the dislike reasons. */
public final class PersonalizationPrompt {
    private final String name;

    PersonalizationPrompt(String name) {
        this.name = name;
    }

    public String getName() {
        return name;
    }
}
