// Stand-in for the Facebook SDK's shared content.
package com.facebook.share.model;

public abstract class ShareContent {
}
