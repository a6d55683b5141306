package androidx.databinding;

/**
 * The binding component interface that Android's data binding compiler generates for the app
 * (this build has no data binding compiler). It has no getters because no binding adapter of
 * this project is an instance method. The DataBinderMapperImpl classes and the binding classes
 * take it as a parameter.
 */
public interface DataBindingComponent {
}
