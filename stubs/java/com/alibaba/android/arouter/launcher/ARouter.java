// Stand-in for ARouter's API, which no registry here serves: the members this app calls, written for it.
package com.alibaba.android.arouter.launcher;

import android.app.Activity;
import android.app.Application;
import android.content.Context;
import android.content.Intent;
import android.util.Log;

import androidx.fragment.app.Fragment;

import com.alibaba.android.arouter.facade.Postcard;
import com.alibaba.android.arouter.facade.template.IProvider;
import com.alibaba.android.arouter.facade.template.ISyringe;

import org.objectweb.asm.AnnotationVisitor;
import org.objectweb.asm.ClassReader;
import org.objectweb.asm.ClassVisitor;
import org.objectweb.asm.Opcodes;

import java.io.File;
import java.io.IOException;
import java.net.URL;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.util.HashMap;
import java.util.Map;

/**
 * Stand-in for ARouter's API. The routes are read from the @Route annotations of the classes that
 * lie beside the application class: an activity is started with the extras, a fragment is returned
 * as a new instance with them as arguments, a provider as one initialised instance. An unknown path
 * is logged as lost and gives null.
 */
public final class ARouter {
    private static final String TAG = "ARouter";
    private static final String ROUTE = "Lcom/alibaba/android/arouter/facade/annotation/Route;";
    private static final ARouter INSTANCE = new ARouter();
    private static final Map<String, String> routes = new HashMap<>();
    private static final Map<String, IProvider> providers = new HashMap<>();
    private static Context appContext;

    public static synchronized void init(Application application) {
        appContext = application;
        providers.clear();
        if (routes.isEmpty()) {
            String name = application.getClass().getName().replace('.', '/') + ".class";
            URL url = application.getClass().getClassLoader().getResource(name);
            if (url != null && "file".equals(url.getProtocol())) {
                String file = url.getPath();
                scan(new File(file.substring(0, file.length() - name.length())));
            }
        }
    }

    /**
     * Works before init here, while ARouter's getInstance throws until init has run.
     */
    public static ARouter getInstance() {
        return INSTANCE;
    }

    public Postcard build(String path) {
        return new Postcard(path);
    }

    public void inject(Object target) {
        try {
            Class<?> syringe = Class.forName(target.getClass().getName() + "$$ARouter$$Autowired", true, target.getClass().getClassLoader());
            ((ISyringe) syringe.getDeclaredConstructor().newInstance()).inject(target);
        } catch (ClassNotFoundException e) {
            Log.i(TAG, "nothing to inject into " + target.getClass().getName());
        } catch (ReflectiveOperationException e) {
            throw new IllegalStateException(e);
        }
    }

    @SuppressWarnings("unchecked")
    public synchronized <T> T navigation(Class<? extends T> service) {
        for (String path : routes.keySet()) {
            Class<?> target = load(path);
            if (service.isAssignableFrom(target)) {
                return (T) provider(path, target);
            }
        }
        Log.w(TAG, "no route matched the service " + service.getName());
        return null;
    }

    /**
     * A lost path reaches no degrade service or callback here. Activities start on the calling
     * thread, while ARouter moves the start to the main thread.
     */
    public synchronized Object navigation(Context context, Postcard postcard) {
        Class<?> target = routes.containsKey(postcard.getPath()) ? load(postcard.getPath()) : null;
        if (target == null) {
            Log.w(TAG, "no route matched, lost: " + postcard.getPath() + " " + postcard.getExtras());
            return null;
        }
        if (Activity.class.isAssignableFrom(target)) {
            Context from = context == null ? appContext : context;
            Intent intent = new Intent(from, target).putExtras(postcard.getExtras());
            if (!(from instanceof Activity)) {
                intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            }
            from.startActivity(intent);
            return null;
        }
        if (IProvider.class.isAssignableFrom(target)) {
            return provider(postcard.getPath(), target);
        }
        Object instance = newInstance(target);
        if (instance instanceof Fragment) {
            ((Fragment) instance).setArguments(postcard.getExtras());
        }
        return instance;
    }

    /**
     * Providers are cached by path here, and by class in ARouter.
     */
    private static IProvider provider(String path, Class<?> type) {
        IProvider provider = providers.get(path);
        if (provider == null) {
            provider = (IProvider) newInstance(type);
            provider.init(appContext);
            providers.put(path, provider);
        }
        return provider;
    }

    private static Class<?> load(String path) {
        try {
            return Class.forName(routes.get(path), true, ARouter.class.getClassLoader());
        } catch (ClassNotFoundException e) {
            throw new IllegalStateException(e);
        }
    }

    private static Object newInstance(Class<?> type) {
        try {
            return type.getDeclaredConstructor().newInstance();
        } catch (ReflectiveOperationException e) {
            throw new IllegalStateException(e);
        }
    }

    private static void scan(File dir) {
        File[] files = dir.listFiles();
        if (files == null) {
            return;
        }
        for (File file : files) {
            if (file.isDirectory()) {
                scan(file);
            } else if (file.getName().endsWith(".class")) {
                try {
                    readRoute(Files.readAllBytes(file.toPath()));
                } catch (IOException e) {
                    Log.w(TAG, "cannot read " + file, e);
                }
            }
        }
    }

    private static void readRoute(byte[] classFile) {
        if (!new String(classFile, StandardCharsets.ISO_8859_1).contains(ROUTE)) {
            return;
        }
        new ClassReader(classFile).accept(new ClassVisitor(Opcodes.ASM9) {
            private String className;

            @Override
            public void visit(int version, int access, String name, String signature, String superName, String[] interfaces) {
                className = name.replace('/', '.');
            }

            @Override
            public AnnotationVisitor visitAnnotation(String descriptor, boolean visible) {
                if (!ROUTE.equals(descriptor)) {
                    return null;
                }
                return new AnnotationVisitor(Opcodes.ASM9) {
                    @Override
                    public void visit(String name, Object value) {
                        if ("path".equals(name)) {
                            routes.put((String) value, className);
                        }
                    }
                };
            }
        }, ClassReader.SKIP_CODE | ClassReader.SKIP_DEBUG | ClassReader.SKIP_FRAMES);
    }
}
