package com.client.lite.core;

public final class BuildConfig {
}
