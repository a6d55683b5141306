/*
 * Stand-in for the DataBindingComponent interface that Android's data-binding compiler generates
 * into each app (androidx.databinding). The code in this tree declares its binding adapters as
 * static methods, so the generated interface has no members.
 */
package androidx.databinding;

public interface DataBindingComponent {
}
