/*
 * Holds the application's providers, all made once in the constructor when ComponentSupplier asks
 * for id 1. Providers wrapped in DoubleCheck.provider build their object on the first get and
 * return that same object afterwards, so every reader shares one instance. The context,
 * preferences, coroutine-scope and connectivity-observer providers are not wrapped here.
 * NetworkingManager, App, the activity and view-model components and ServiceComponentImpl read
 * these public fields directly.
 */
package component;

import android.app.Application;
import android.content.Context;
import android.content.SharedPreferences;

import com.aldevio.client.core.connectivity.NetworkConnectivityObserver;
import com.aldevio.client.core.connectivity.NetworkConnectivityObserver_Factory;
import com.aldevio.client.core.hilt.CoroutineModule_ProvideGlobalCoroutineScopeFactory;
import com.aldevio.client.core.models.history.JsonFlexibleValueAdapter;
import com.squareup.moshi.Moshi;
import com.squareup.moshi.kotlin.reflect.KotlinJsonAdapterFactory;

import A5.g;
import auth.AuthForceLogoutCallback;
import dagger.hilt.android.internal.builders.ServiceComponentBuilder;
import dagger.hilt.android.internal.managers.ServiceComponentManager;
import dagger.hilt.internal.GeneratedComponent;
import dagger.internal.DoubleCheck;
import javax.inject.Provider;
import fcm.CheckFcmStatusUseCase;
import kotlinx.coroutines.CoroutineScope;
import messaging.MessageDispatcher;
import net.prirara.shpref.ShPref;
import notifications.DefaultMessageHandler;
import usecases.GetGlobalErrorFlowUseCase;
import usecases.GetLocalUserSetupConfigUseCase;
import user.ClearAppUserUseCase;

/**
 * The application's component: one instance of each of these for the whole app.
 */
public final class SingletonComponentImpl implements AppInjector, GeneratedComponent,
        ServiceComponentManager.ServiceComponentBuilderEntryPoint {
    public final Provider<Context> contextProvider;
    public final Provider<SharedPreferences> preferencesProvider;
    public final Provider<Moshi> moshiProvider;
    public final Provider<CoroutineScope> coroutineScopeProvider;
    public final Provider<DefaultMessageHandler> messageHandlerProvider;
    public final Provider<MessageDispatcher> messageDispatcherProvider;
    public final Provider<AuthForceLogoutCallback> authForceLogoutCallbackProvider;
    public final Provider<GetGlobalErrorFlowUseCase> getGlobalErrorFlowUseCaseProvider;
    public final Provider<GetLocalUserSetupConfigUseCase> getLocalUserSetupConfigUseCaseProvider;
    public final Provider<ClearAppUserUseCase> clearAppUserUseCaseProvider;
    public final Provider<CheckFcmStatusUseCase> checkFcmStatusUseCaseProvider;
    public final Provider<NetworkConnectivityObserver> networkConnectivityObserverProvider;
    public final g deviceRepository;

    @SuppressWarnings("unchecked")
    public SingletonComponentImpl(Application application) {
        contextProvider = () -> application;
        // Asks ShPref on each get, and ShPref looks the file up from the running application.
        preferencesProvider = ShPref.INSTANCE::getPreferences;
        // Moshi tries adapters in the order they were added, so the two hand-written adapters take
        // precedence over the reflective KotlinJsonAdapterFactory for the types they handle.
        moshiProvider = DoubleCheck.provider(() -> new Moshi.Builder()
                .add(new JsonFlexibleValueAdapter())
                .add(new LoginResponseJsonAdapter())
                .add(new KotlinJsonAdapterFactory())
                .build());
        // This provider is not wrapped in DoubleCheck here, so whether gets share one scope
        // depends on the factory.
        coroutineScopeProvider = CoroutineModule_ProvideGlobalCoroutineScopeFactory.create();
        messageHandlerProvider = DoubleCheck.provider(() -> new DefaultMessageHandler(application));
        messageDispatcherProvider = DoubleCheck.provider(MessageDispatcher::new);
        // Sharing one instance matters here: the interceptor raises the logout on it, and
        // MainActivityViewModel is built with the same one.
        authForceLogoutCallbackProvider = DoubleCheck.provider(AuthForceLogoutCallback::new);
        // This instance is shared in the same way by the interceptor that reports failures and the
        // view model that shows them.
        getGlobalErrorFlowUseCaseProvider = DoubleCheck.provider(GetGlobalErrorFlowUseCase::new);
        // This lambda reads preferencesProvider and moshiProvider. Java's definite-assignment rule
        // requires both to be assigned earlier in this constructor, and the same holds for
        // messageDispatcherProvider and contextProvider below.
        getLocalUserSetupConfigUseCaseProvider = DoubleCheck.provider(() ->
                new GetLocalUserSetupConfigUseCase(preferencesProvider.get(), moshiProvider.get()));
        clearAppUserUseCaseProvider = DoubleCheck.provider(() ->
                new ClearAppUserUseCase(preferencesProvider.get()));
        checkFcmStatusUseCaseProvider = DoubleCheck.provider(() ->
                new CheckFcmStatusUseCase(messageDispatcherProvider.get()));
        networkConnectivityObserverProvider = NetworkConnectivityObserver_Factory.create(contextProvider);
        deviceRepository = new g();
    }

    @Override
    public ServiceComponentBuilder serviceComponentBuilder() {
        // Returns a new builder on each call, bound to this component.
        return new ServiceComponentImpl.Builder(this);
    }
}
