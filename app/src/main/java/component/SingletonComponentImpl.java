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
import di.InstanceProvider;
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
public final class SingletonComponentImpl implements AppInjector {
    public final InstanceProvider<Context> contextProvider;
    public final InstanceProvider<SharedPreferences> preferencesProvider;
    public final InstanceProvider<Moshi> moshiProvider;
    public final InstanceProvider<CoroutineScope> coroutineScopeProvider;
    public final InstanceProvider<DefaultMessageHandler> messageHandlerProvider;
    public final InstanceProvider<MessageDispatcher> messageDispatcherProvider;
    public final InstanceProvider<AuthForceLogoutCallback> authForceLogoutCallbackProvider;
    public final InstanceProvider<GetGlobalErrorFlowUseCase> getGlobalErrorFlowUseCaseProvider;
    public final InstanceProvider<GetLocalUserSetupConfigUseCase> getLocalUserSetupConfigUseCaseProvider;
    public final InstanceProvider<ClearAppUserUseCase> clearAppUserUseCaseProvider;
    public final InstanceProvider<CheckFcmStatusUseCase> checkFcmStatusUseCaseProvider;
    public final InstanceProvider<NetworkConnectivityObserver> networkConnectivityObserverProvider;
    public final g deviceRepository;

    @SuppressWarnings("unchecked")
    public SingletonComponentImpl(Application application) {
        contextProvider = () -> application;
        preferencesProvider = ShPref.INSTANCE::getPreferences;
        moshiProvider = single(() -> new Moshi.Builder()
                .add(new JsonFlexibleValueAdapter())
                .add(new LoginResponseJsonAdapter())
                .add(new KotlinJsonAdapterFactory())
                .build());
        coroutineScopeProvider = CoroutineModule_ProvideGlobalCoroutineScopeFactory.create();
        messageHandlerProvider = single(() -> new DefaultMessageHandler(application));
        messageDispatcherProvider = single(MessageDispatcher::new);
        authForceLogoutCallbackProvider = single(AuthForceLogoutCallback::new);
        getGlobalErrorFlowUseCaseProvider = single(GetGlobalErrorFlowUseCase::new);
        getLocalUserSetupConfigUseCaseProvider = single(() ->
                new GetLocalUserSetupConfigUseCase(preferencesProvider.get(), moshiProvider.get()));
        clearAppUserUseCaseProvider = single(() -> new ClearAppUserUseCase(preferencesProvider.get()));
        checkFcmStatusUseCaseProvider = single(() -> new CheckFcmStatusUseCase(messageDispatcherProvider.get()));
        networkConnectivityObserverProvider = NetworkConnectivityObserver_Factory.create(contextProvider);
        deviceRepository = new g();
    }

    /**
     * Makes the instance on first use and hands out that one from then on.
     */
    private static <T> InstanceProvider<T> single(InstanceProvider<T> factory) {
        return new InstanceProvider<T>() {
            private T instance;

            @Override
            public synchronized T get() {
                if (instance == null) {
                    instance = factory.get();
                }
                return instance;
            }
        };
    }
}
