/* Stand-in for the IM kit (io.rong, not served here), written from its callers. */
package io.rong.imkit.widget.adapter;

public interface IViewProviderListener<T> {
}
