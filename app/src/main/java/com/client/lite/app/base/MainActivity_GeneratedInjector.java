/*
 * Empty interface with no methods, so implementing it adds no obligations.
 */
package com.client.lite.app.base;

public interface MainActivity_GeneratedInjector {
}
