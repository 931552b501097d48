// Stand-in for the rewarded video ad SDK: ad services are not rebuilt here.
package com.anythink.core.api;

public class ATAdInfo {
}
