/*
 * Holds a presenter's screen and repository; onDestroy stops the repository's calls and then drops
 * the screen. With the two-argument constructor the repository is found by reflection: the first
 * BaseRepository subclass among the type arguments of the presenter's generic superclasses, built
 * through a public one-argument constructor that accepts the presenter context.
 */
package cn.selnorex.architecture.presenter;

import cn.selnorex.architecture.repository.BaseRepository;
import cn.selnorex.architecture.view.BaseUI;

import java.lang.reflect.Constructor;
import java.lang.reflect.ParameterizedType;
import java.lang.reflect.Type;

/**
 * Ties a screen (K) to its repository (R). Without a repository given, the repository class named
 * as a type argument of the subclass is built with the presenter context.
 */
public class BasePresenter<R extends BaseRepository, K extends BaseUI> {
    private final Object mPresenterContext;
    private K mUI;
    private R mRepository;

    public BasePresenter(Object context, K ui) {
        mPresenterContext = context;
        mUI = ui;
        // Runs after mPresenterContext is set, because the repository constructor is picked by,
        // and called with, that context.
        mRepository = createRepository();
    }

    public BasePresenter(Object context, K ui, R repository) {
        mPresenterContext = context;
        mUI = ui;
        mRepository = repository;
    }

    protected Object getPresenterContext() {
        return mPresenterContext;
    }

    /**
     * Null once the presenter is destroyed.
     */
    protected K getUI() {
        return mUI;
    }

    protected R getRepository() {
        return mRepository;
    }

    /**
     * Stops the repository's running calls and lets the screen go.
     */
    public void onDestroy() {
        if (mRepository != null) {
            mRepository.onDestroy();
        }
        mUI = null;
    }

    @SuppressWarnings("unchecked")
    private R createRepository() {
        Class<?> repositoryClass = findRepositoryClass();
        if (repositoryClass == null) {
            throw new IllegalStateException(getClass().getName() + " names no repository class");
        }
        for (Constructor<?> constructor : repositoryClass.getConstructors()) {
            Class<?>[] types = constructor.getParameterTypes();
            // isInstance is false for a null context, so a null context ends in the exception
            // below; when several constructors match, the first one returned by getConstructors
            // wins.
            if (types.length == 1 && types[0].isInstance(mPresenterContext)) {
                try {
                    return (R) constructor.newInstance(mPresenterContext);
                } catch (Exception e) {
                    throw new IllegalStateException("can not create " + repositoryClass.getName(), e);
                }
            }
        }
        throw new IllegalStateException(repositoryClass.getName() + " has no constructor for " + mPresenterContext);
    }

    private Class<?> findRepositoryClass() {
        // Walks up from the runtime class; for LoginPresenter extends
        // BasePresenter<LoginRepository, LoginUI>, the first step reads LoginRepository. Type
        // variables are skipped because they are not a Class.
        for (Class<?> cls = getClass(); cls != null && cls != BasePresenter.class; cls = cls.getSuperclass()) {
            Type type = cls.getGenericSuperclass();
            if (type instanceof ParameterizedType) {
                for (Type argument : ((ParameterizedType) type).getActualTypeArguments()) {
                    if (argument instanceof Class && BaseRepository.class.isAssignableFrom((Class<?>) argument)) {
                        return (Class<?>) argument;
                    }
                }
            }
        }
        return null;
    }
}
