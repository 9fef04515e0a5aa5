// Stand-in for the MSA device-id supplier, written for this project.
package com.bun.supplier;

public interface IdSupplier {
    String getOAID();

    String getVAID();

    String getAAID();
}
