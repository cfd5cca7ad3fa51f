// Stand-in for the ad SDK maker's code-protection marker annotation.
package com.bytedance;

public @interface JProtect {
}
