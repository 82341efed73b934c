/*
 * Adds a confirm-then-send shortcut for engine lock and unlock commands, plus a way to switch the
 * host app's device view, all wired into the host through reflection. launch starts this activity.
 * Confirming stores the action in pendingAction and calls the host's own command launcher. When
 * the host later loads its command list it must call onCommandsLoaded, which takes the pending
 * action, picks the matching command by title and sends it through DeviceService.
 * setDeviceController and setOriginalLauncher must be called first; otherwise openSection and the
 * confirm button report an error.
 */
package com.ralmezo.gps;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.Application;
import android.content.Intent;
import android.os.Bundle;
import android.widget.Toast;

import java.lang.ref.WeakReference;
import java.lang.reflect.Field;
import java.lang.reflect.Method;
import java.text.Normalizer;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;

import kotlin.coroutines.Continuation;
import kotlin.coroutines.CoroutineContext;

import api.DeviceService;

public final class QuickCommandActivity extends Activity {
    /**
     * Host object whose public field j holds the state flow that openSection updates; it is null
     * until setDeviceController is called.
     */
    private static volatile Object deviceController;
    /**
     * Host callable that is invoked with (null, deviceId) to open the host's own command screen;
     * it is null until setOriginalLauncher runs.
     */
    private static volatile Object originalLauncher;
    /**
     * Action waiting for the next command list. It is set just before the launcher runs, and it is
     * cleared by the first onCommandsLoaded call or by a launcher failure, so one confirmation
     * sends at most one command.
     */
    private static volatile String pendingAction;

    /**
     * Both values are read from the launching intent's extras and may be null if the intent lacks
     * them.
     */
    private String deviceId;
    private String action;

    public static void setDeviceController(Object value) {
        deviceController = value;
    }

    public static void setOriginalLauncher(Object value) {
        originalLauncher = value;
    }

    /**
     * Uses the Application that Hilt_App publishes, because no Context is passed in, and adds
     * NEW_TASK because the start does not come from an activity. Any failure is printed, not
     * thrown; a null application, for example, fails inside installActivityTracker.
     */
    public static void launch(String targetDeviceId, String value) {
        try {
            Application application = (Application) Class.forName("com.alrorex.app_branded.Hilt_App")
                    .getField("app")
                    .get(null);
            // Registered once per process; from then on, each resumed activity other than this one
            // becomes hostActivity.
            installActivityTracker(application);
            Intent intent = new Intent(application, QuickCommandActivity.class);
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            intent.putExtra("device_id", targetDeviceId);
            intent.putExtra("action", value);
            application.startActivity(intent);
        } catch (Throwable throwable) {
            throwable.printStackTrace();
        }
    }

    /**
     * Switches the host's device view. The value "events" builds an F5.F and any other value
     * builds an F5.G, both from the currently selected id. The method reads the flow's state,
     * builds a changed copy and writes it with compareAndSet, looping until no other writer got in
     * between. With no controller, or with a blank selected id, it shows a prompt and changes
     * nothing.
     */
    public static void openSection(String value) {
        try {
            Object controller = deviceController;
            if (controller == null) {
                showResultStatic("Selecciona primero un vehículo.");
                return;
            }

            Field stateField = controller.getClass().getField("j");
            Object stateFlow = stateField.get(controller);
            Method getValue = stateFlow.getClass().getMethod("getValue");
            Method compareAndSet = stateFlow.getClass()
                    .getMethod("compareAndSet", Object.class, Object.class);

            // retry until the state flow accepts the new state
            while (true) {
                Object state = getValue.invoke(stateFlow);
                Field selectedField = state.getClass().getField("b");
                // String.valueOf turns a null id into "null", which is not blank, so only an empty
                // or whitespace-only id stops here.
                String selectedId = String.valueOf(selectedField.get(state));
                if (selectedId.trim().isEmpty()) {
                    showResultStatic("Selecciona primero un vehículo.");
                    return;
                }

                Object selectedDevice = Class.forName("events".equals(value)
                        ? "F5.F"
                        : "F5.G")
                        .getConstructor(String.class)
                        .newInstance(selectedId);
                // The copier is looked up as the method named a with six parameters and is invoked
                // with a null receiver, so it must be static.
                Method copy = null;
                for (Method candidate : state.getClass().getMethods()) {
                    if ("a".equals(candidate.getName())
                            && candidate.getParameterTypes().length == 6) {
                        copy = candidate;
                        break;
                    }
                }
                if (copy == null) {
                    throw new IllegalStateException("Device state copier unavailable");
                }
                Object newState = copy.invoke(
                        null,
                        state,
                        null,
                        null,
                        null,
                        selectedDevice,
                        7);
                // Succeeds only if no other writer has replaced state since it was read; otherwise
                // the loop reads the state again and rebuilds the copy.
                Object ok = compareAndSet.invoke(stateFlow, state, newState);
                if (Boolean.TRUE.equals(ok)) {
                    return;
                }
            }
        } catch (Throwable throwable) {
            // Any reflective failure, such as a missing field, method or class, ends in a printed
            // trace and a toast instead of a crash.
            throwable.printStackTrace();
            showResultStatic("No fue posible abrir esta sección.");
        }
    }

    /**
     * Only the exact action "lock" shows the lock wording. Any other or missing action shows the
     * unlock wording, which matches how matches treats actions.
     */
    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        deviceId = getIntent().getStringExtra("device_id");
        action = getIntent().getStringExtra("action");

        boolean lock = "lock".equals(action);
        String title = lock ? "Bloquear motor" : "Desbloquear motor";
        String message = lock
                ? "¿Confirmas que deseas apagar y bloquear el motor de este vehículo?"
                : "¿Confirmas que deseas desbloquear el motor de este vehículo?";

        // Cancelar and a back dismissal both finish without sending anything; only Confirmar goes
        // on to the host's command screen.
        new AlertDialog.Builder(this)
                .setTitle(title)
                .setMessage(message)
                .setNegativeButton("Cancelar", (dialog, which) -> finish())
                .setPositiveButton("Confirmar", (dialog, which) -> openOriginalFlow())
                .setOnCancelListener(dialog -> finish())
                .show();
    }

    /**
     * Sets pendingAction before invoking the launcher, so the action is already in place when the
     * host's command list loads in response. On success the activity finishes. On failure,
     * showResult finishes it after the toast.
     */
    private void openOriginalFlow() {
        try {
            Object launcher = originalLauncher;
            if (launcher == null) {
                throw new IllegalStateException("Original command launcher unavailable");
            }
            pendingAction = action;
            launcher.getClass()
                    .getMethod("invoke", Object.class, Object.class)
                    .invoke(launcher, null, deviceId);
            finish();
        } catch (Throwable throwable) {
            // Nothing was opened, so no later command list may send the action.
            pendingAction = null;
            throwable.printStackTrace();
            showResult("No fue posible abrir el comando del vehículo.");
        }
    }

    /**
     * Returns false when nothing is pending, so the host handles the list as usual. In every other
     * case, including failures, it returns true.
     */
    public static boolean onCommandsLoaded(
            Object activity,
            Object response,
            List<?> selectedDeviceIds) {
        String action = pendingAction;
        if (action == null) {
            return false;
        }
        // Cleared before any work is done, so a failure further down does not leave the action to
        // fire on a later list.
        pendingAction = null;

        try {
            DeviceService service = getDeviceService();

            // Each selected id is parsed from its string form; a non-numeric id throws
            // NumberFormatException and ends in the failure toast.
            List<Integer> deviceIds = new ArrayList<>();
            for (Object selectedDeviceId : selectedDeviceIds) {
                deviceIds.add(Integer.parseInt(String.valueOf(selectedDeviceId)));
            }

            Object type = null;
            Object commands = response.getClass()
                    .getMethod("getData")
                    .invoke(response);
            // Titles are compared after normalize strips accents and lowercases them, so "Bloquear
            // Motor" becomes "bloquear motor"; the first matching command wins.
            for (Object candidate : (List<?>) commands) {
                Object title = candidate.getClass()
                        .getMethod("getTitle")
                        .invoke(candidate);
                if (matches(action, normalize(String.valueOf(title)))) {
                    type = candidate;
                    break;
                }
            }
            if (type == null) {
                showResultStatic("Este dispositivo no tiene disponible ese comando.");
                return true;
            }

            Object typeId = type.getClass().getMethod("getId").invoke(type);
            Map<String, Object> params = new HashMap<>();
            params.put("connection", "gprs");
            params.put("type", String.valueOf(typeId));
            params.put("device_id", deviceIds);
            params.put("auto_send_when_online", Boolean.FALSE);
            // Attribute defaults are added last, so an attribute with the same name as a fixed key
            // such as type or connection replaces that key's value.
            params.putAll(defaultAttributes(type));

            // The trailing continuation lets this Java code call the suspend method sendCommand;
            // its handler reports the outcome if the call resumes later.
            Object result = service.sendCommand(params, continuation((suspendResult) -> {
                if (isFailure(suspendResult)) {
                    showResultStatic("No fue posible enviar el comando.");
                } else {
                    showResultStatic("Comando enviado correctamente.");
                }
            }));
            // a suspended call reports through the continuation instead
            if (!isSuspended(result)) {
                if (isFailure(result)) {
                    showResultStatic("No fue posible enviar el comando.");
                } else {
                    showResultStatic("Comando enviado correctamente.");
                }
            }
        } catch (Throwable throwable) {
            throwable.printStackTrace();
            showResultStatic("No fue posible enviar el comando.");
        }
        return true;
    }

    /**
     * Collects each attribute's default value as a string keyed by the attribute's name,
     * converting the flexible JSON value with the host's asStringOrNull. Null, blank or
     * unconvertible defaults are left out, and a null attribute list gives an empty map. If two
     * attributes share a name, the later nonblank default wins.
     */
    @SuppressWarnings("unchecked")
    private static Map<String, Object> defaultAttributes(Object type) throws Exception {
        Map<String, Object> result = new HashMap<>();
        List<?> attributes = (List<?>) type.getClass().getMethod("getAttributes").invoke(type);
        if (attributes == null) {
            return result;
        }

        Class<?> jsonClass =
                Class.forName("com.aldevio.client.core.models.history.JsonFlexibleValue");
        Method read = Class.forName("com.aldevio.client.core.models.history.CommandsListResponseKt")
                .getMethod("asStringOrNull", jsonClass);
        for (Object attribute : attributes) {
            String key = String.valueOf(attribute.getClass().getMethod("getName").invoke(attribute));
            Object value = attribute.getClass().getMethod("getDefaultValue").invoke(attribute);
            String stringValue = value == null ? null : (String) read.invoke(null, value);
            if (stringValue != null && !stringValue.trim().isEmpty()) {
                result.put(key, stringValue);
            }
        }
        return result;
    }

    /**
     * The title must name the engine ("motor" or "engine") plus a verb for the action. Any action
     * other than "lock" is treated as unlock, and an unlock title ("desbloquear") never matches
     * "lock".
     */
    private static boolean matches(String action, String title) {
        // The "desbloquear" exclusion is needed because "desbloquear" contains "bloquear". With
        // lock, "bloquear motor" matches while "desbloquear motor" does not; the unlock branch
        // accepts "desbloquear motor".
        boolean motor = title.contains("motor") || title.contains("engine");
        if ("lock".equals(action)) {
            return motor && !title.contains("desbloquear") && (title.contains("apagar")
                    || title.contains("bloquear")
                    || title.contains("stop"));
        }
        return motor && (title.contains("desbloquear")
                || title.contains("encender")
                || title.contains("resume")
                || title.contains("unlock"));
    }

    /**
     * NFD splits each accented letter into a base letter and a combining mark, \p{M} removes the
     * marks, and Locale.ROOT keeps the lowercasing independent of the device language; "Detención
     * Motor" becomes "detencion motor".
     */
    private static String normalize(String value) {
        return Normalizer.normalize(value, Normalizer.Form.NFD)
                .replaceAll("\\p{M}", "")
                .toLowerCase(Locale.ROOT);
    }

    /**
     * Reads the static instance field of host class A5.g, then that instance's field a, whose get
     * method yields the service; a null instance is reported as an error.
     */
    private static DeviceService getDeviceService() throws Exception {
        Class<?> repositoryClass = Class.forName("A5.g");
        Object repository = repositoryClass.getField("instance").get(null);
        if (repository == null) {
            throw new IllegalStateException("Repository unavailable");
        }
        Object provider = repositoryClass.getField("a").get(repository);
        return (DeviceService) provider.getClass().getMethod("get").invoke(provider);
    }

    /**
     * Receives the raw value a continuation is resumed with, which is either a success value or a
     * failure wrapper.
     */
    private interface ResultHandler {
        void accept(Object value);
    }

    /**
     * The continuation uses the empty coroutine context, which is looked up reflectively and has
     * no dispatcher. The handler may therefore run on whichever thread resumes it, and
     * showResultStatic moves its work to the main thread itself.
     */
    private static Continuation<Object> continuation(ResultHandler handler) throws Exception {
        Class<?> contextClass = Class.forName("kotlin.coroutines.EmptyCoroutineContext");
        CoroutineContext context = (CoroutineContext) contextClass.getField("INSTANCE").get(null);
        return new Continuation<Object>() {
            @Override
            public CoroutineContext getContext() {
                return context;
            }

            @Override
            public void resumeWith(Object result) {
                handler.accept(result);
            }
        };
    }

    /**
     * A suspended call returns the COROUTINE_SUSPENDED constant of CoroutineSingletons; the check
     * compares the class name and the string form instead of referencing the constant.
     */
    private static boolean isSuspended(Object value) {
        return value != null
                && value.getClass().getName().contains("CoroutineSingletons")
                && "COROUTINE_SUSPENDED".equals(String.valueOf(value));
    }

    /**
     * A failed Kotlin Result reaches Java as an instance of Result$Failure; any other value,
     * including null, counts as success.
     */
    private static boolean isFailure(Object value) {
        return value != null && value.getClass().getName().contains("Result$Failure");
    }

    /**
     * Runs on the UI thread, shows the message and then finishes this activity, so the failure
     * path also closes this screen.
     */
    private void showResult(String message) {
        runOnUiThread(() -> {
            Toast.makeText(this, message, Toast.LENGTH_LONG)
                    .show();
            finish();
        });
    }

    /**
     * Holds the latest resumed activity other than QuickCommandActivity, held weakly so a
     * destroyed screen can be collected; it stays empty until the tracker sees a resume.
     */
    private static volatile WeakReference<Activity> hostActivity =
            new WeakReference<>(null);
    /**
     * Guarded by the synchronized installActivityTracker, so the callbacks are registered at most
     * once.
     */
    private static boolean lifecycleInstalled;

    /**
     * Works without an activity. It shows the toast on the main thread through the Application,
     * then sends a back press to hostActivity if one is still alive. Failures, such as the
     * Application not being set yet, are only printed.
     */
    private static void showResultStatic(String message) {
        try {
            Application app = (Application) Class.forName("com.alrorex.app_branded.Hilt_App")
                    .getField("app")
                    .get(null);
            app.getMainExecutor().execute(() -> {
                Toast.makeText(app, message, Toast.LENGTH_LONG)
                        .show();
                Activity activity = hostActivity.get();
                if (activity != null) {
                    activity.onBackPressed();
                }
            });
        } catch (Throwable throwable) {
            throwable.printStackTrace();
        }
    }

    private static synchronized void installActivityTracker(Application application) {
        if (lifecycleInstalled) {
            return;
        }
        lifecycleInstalled = true;
        application.registerActivityLifecycleCallbacks(new Application.ActivityLifecycleCallbacks() {
            @Override
            public void onActivityCreated(Activity activity, Bundle savedInstanceState) {
            }

            @Override
            public void onActivityStarted(Activity activity) {
            }

            @Override
            public void onActivityResumed(Activity activity) {
                // This activity is skipped, so hostActivity keeps pointing at the host screen
                // beneath it.
                if (!(activity instanceof QuickCommandActivity)) {
                    hostActivity = new WeakReference<>(activity);
                }
            }

            @Override
            public void onActivityPaused(Activity activity) {
            }

            @Override
            public void onActivityStopped(Activity activity) {
            }

            @Override
            public void onActivitySaveInstanceState(Activity activity, Bundle outState) {
            }

            @Override
            public void onActivityDestroyed(Activity activity) {
            }
        });
    }
}
