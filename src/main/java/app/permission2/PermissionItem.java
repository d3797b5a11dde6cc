/*
 * One permission to ask for, with optional alternate names requested alongside it and a suffix
 * appended to its display label.
 */
package app.permission2;

public class PermissionItem {
    public String permission;
    public String altPermission;
    public String altPermission2;
    public String description;
    public String suffix;
    public boolean required;

    public PermissionItem(String permission, String description, boolean required) {
        this.permission = permission;
        this.description = description;
        this.required = required;
    }

    public PermissionItem(){

    }
}
