// Stand-in for Reservoir's ReservoirGetCallback: the outcome of Reservoir.getAsync.
package com.anupcowkur.reservoir;

public interface ReservoirGetCallback<T> {
    void onSuccess(T object);

    void onFailure(Exception e);
}
