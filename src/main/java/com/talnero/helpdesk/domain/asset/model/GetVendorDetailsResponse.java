/*
 * Holds a vendor's id, name and contact fields; with no constructor or setters, deserialisation
 * fills it.
 */
package com.talnero.helpdesk.domain.asset.model;

/** A vendor of an asset's product. */
public class GetVendorDetailsResponse {
    private String id;
    private String name;
    private String email;
    private String phone;

    public String getId() { return id; }
    public String getName() { return name; }
    public String getEmail() { return email; }
    public String getPhone() { return phone; }
}
