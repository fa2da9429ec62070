package android.databinding;

/**
 * Generated-style component interface; this app declares no binding adapters, so it has no
 * members.
 */
public interface DataBindingComponent {
}
