// Replacement for the androidx data-binding runtime (databinding-runtime is not served by the registry).
package androidx.databinding;

import android.view.View;

import java.util.ArrayList;
import java.util.List;

/**
 * The mapper DataBindingUtil asks: the app's mapper (app.databinding.DataBinderMapper) and the mappers it lists
 * as dependencies, asked in that order. The app's mapper is loaded by name, so that this runtime compiles
 * without the binding classes. The dependencies' own dependencies are not followed: the library mappers list
 * the base adapters' mapper, which is not on the class path.
 */
class DataBinderMapperImpl extends DataBinderMapper {
    private final List<DataBinderMapper> mMappers = new ArrayList<>();

    DataBinderMapperImpl() {
        try {
            DataBinderMapper app = (DataBinderMapper) Class.forName("app.databinding.DataBinderMapper")
                    .getDeclaredConstructor().newInstance();
            mMappers.add(app);
            // Duplicates are kept here; the androidx merged mapper adds each mapper class only
            // once.
            mMappers.addAll(app.collectDependencies());
        } catch (ReflectiveOperationException e) {
            throw new IllegalStateException(e);
        }
    }

    @Override
    public ViewDataBinding getDataBinder(DataBindingComponent bindingComponent, View view, int layoutId) {
        for (DataBinderMapper mapper : mMappers) {
            ViewDataBinding result = mapper.getDataBinder(bindingComponent, view, layoutId);
            if (result != null) {
                return result;
            }
        }
        return null;
    }

    @Override
    public ViewDataBinding getDataBinder(DataBindingComponent bindingComponent, View[] views, int layoutId) {
        for (DataBinderMapper mapper : mMappers) {
            ViewDataBinding result = mapper.getDataBinder(bindingComponent, views, layoutId);
            if (result != null) {
                return result;
            }
        }
        return null;
    }

    @Override
    public String convertBrIdToString(int id) {
        for (DataBinderMapper mapper : mMappers) {
            String result = mapper.convertBrIdToString(id);
            if (result != null) {
                return result;
            }
        }
        return null;
    }
}
