// Stand-in for Reservoir's ReservoirPutCallback: the outcome of Reservoir.putAsync.
package com.anupcowkur.reservoir;

public interface ReservoirPutCallback {
    void onSuccess();

    void onFailure(Exception e);
}
