// Stand-in for the native ad service's ad type (com.facebook.ads).
package com.facebook.ads;

public interface Ad {
}
