/*
 * A Kotlin no-argument callback singleton that opens the support chat and returns Unit, as Kotlin
 * function types expect.
 */
package com.ralmezo.gps;

import kotlin.Unit;
import kotlin.jvm.functions.Function0;

public final class WhatsAppAction implements Function0 {
    public static final WhatsAppAction INSTANCE = new WhatsAppAction();

    private WhatsAppAction() {
    }

    @Override
    public Object invoke() {
        WhatsAppSupport.open();
        return Unit.INSTANCE;
    }
}
