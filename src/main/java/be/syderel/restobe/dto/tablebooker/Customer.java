/*
 * Holds a customer's names, email and phone. It has no constructor or setters, so its values can
 * only be set by reflection such as Gson's.
 */
package be.syderel.restobe.dto.tablebooker;

public class Customer {

    private String firstName;
    private String lastName;
    private String email;
    private String phone;

    public String getFirstName() {
        return firstName;
    }

    public String getLastName() {
        return lastName;
    }

    public String getEmail() {
        return email;
    }

    public String getPhone() {
        return phone;
    }
}
