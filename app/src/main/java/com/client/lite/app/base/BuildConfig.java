package com.client.lite.app.base;

public final class BuildConfig {
}
