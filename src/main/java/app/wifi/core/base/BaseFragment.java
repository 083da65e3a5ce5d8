/*
 * Gives fragments a shared view lifecycle: onCreateView inflates the layout, binds the views, then
 * runs initView on the bound fields. Subscriptions added with addDisposable live until
 * onDestroyView, which clears them and unbinds, so each new view starts with an empty set.
 */
package app.wifi.core.base;

import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;

import java.lang.reflect.Constructor;
import java.lang.reflect.InvocationTargetException;

import butterknife.Unbinder;
import io.reactivex.disposables.CompositeDisposable;
import io.reactivex.disposables.Disposable;

/**
 * Base of the app's fragments: inflates getLayoutId(), binds the views through the hand-written
 * {@code <Name>_ViewBinding(target, source)} of the class or its nearest superclass that has one
 * (what ButterKnife.bind does; there is no annotation processor), then calls initView.
 * Unbinds and disposes its subscriptions when the view goes.
 */
public abstract class BaseFragment extends Fragment {

    private Unbinder unbinder;
    private final CompositeDisposable disposables = new CompositeDisposable();

    public abstract int getLayoutId();

    public void initView(View view) {
    }

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View view = inflater.inflate(getLayoutId(), container, false);
        // Binding comes first, so the fields are set when initView reads them.
        unbinder = bind(this, view);
        initView(view);
        return view;
    }

    private static Unbinder bind(Object target, View source) {
        // Walks from the runtime class up to Fragment, not including it. A subclass with no
        // binding class of its own uses its parent's.
        for (Class<?> c = target.getClass(); c != null && c != Fragment.class; c = c.getSuperclass()) {
            Class<?> binding;
            try {
                binding = Class.forName(c.getName() + "_ViewBinding", true, c.getClassLoader());
            } catch (ClassNotFoundException e) {
                continue;
            }
            try {
                // The binding class needs a public constructor that takes exactly this class and a
                // View.
                Constructor<?> ctor = binding.getConstructor(c, View.class);
                return (Unbinder) ctor.newInstance(target, source);
            } catch (InvocationTargetException e) {
                Throwable cause = e.getCause();
                // Unwraps an error thrown inside the binding constructor, so the real error shows
                // up.
                if (cause instanceof RuntimeException) throw (RuntimeException) cause;
                throw new IllegalStateException("Unable to bind " + c.getName(), cause);
            } catch (ReflectiveOperationException e) {
                throw new IllegalStateException("Unable to bind " + c.getName(), e);
            }
        }
        // With no binding class anywhere, the empty unbinder is returned and unbinding does
        // nothing.
        return Unbinder.EMPTY;
    }

    public void addDisposable(Disposable disposable) {
        disposables.add(disposable);
    }

    public void openActivity(Class<?> cls) {
        // requireContext throws IllegalStateException when the fragment is not attached.
        startActivity(new Intent(requireContext(), cls));
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Unlike dispose, clear disposes the current subscriptions but keeps the container usable
        // for the next view.
        disposables.clear();
        if (unbinder != null) {
            unbinder.unbind();
            unbinder = null;
        }
    }
}
