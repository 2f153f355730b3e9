/*
 * Holds sign-up input, password included, and copies the profile part into a MyRestoUser.
 */
package be.syderel.restobe.dto.myresto;

public class RegistrationUser {

    private String firstName;
    private String lastName;
    private String email;
    private String phone;
    private String password;

    public RegistrationUser(String firstName, String lastName, String email, String phone, String password) {
        this.firstName = firstName;
        this.lastName = lastName;
        this.email = email;
        this.phone = phone;
        this.password = password;
    }

    /**
     * Copies the non-null fields but the password into user, or into a new user when it is null.
     */
    public MyRestoUser setNotNullFieldsInRestoUser(MyRestoUser user) {
        if (user == null) {
            // A new user keeps id and token null, as MyRestoUser has no setters for them.
            user = new MyRestoUser();
        }
        // A null field leaves the user's value alone: with phone null, the user keeps its old
        // phone. The same instance is changed and returned.
        if (firstName != null) {
            user.setFirstName(firstName);
        }
        if (lastName != null) {
            user.setLastName(lastName);
        }
        if (email != null) {
            user.setEmail(email);
        }
        if (phone != null) {
            user.setPhone(phone);
        }
        return user;
    }
}
