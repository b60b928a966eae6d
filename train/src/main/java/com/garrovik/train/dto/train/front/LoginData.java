/*
 * Holds a login type code and a redirect URI as a mutable bean. Setters store values without
 * checks, and equals, hashCode and toString all read the fields through the getters, so both
 * fields take part in every comparison.
 */
package com.garrovik.train.dto.train.front;

public class LoginData {

    private Integer login_type;

    private String redirect_uri;

    public Integer getLogin_type(){
        return login_type;
    }

    public String getRedirect_uri(){
        return redirect_uri;
    }

    public void setLogin_type(Integer login_type){
        this.login_type=login_type;
    }

    public void setRedirect_uri(String redirect_uri){
        this.redirect_uri=redirect_uri;
    }

    /**
     * Two instances are equal only when both fields match by equals, and two nulls count as a
     * match. Asking other.canEqual(this) lets a subclass that overrides canEqual refuse equality
     * with a plain LoginData.
     */
    public boolean equals(Object o) {
        if (o == this)
            return true;
        if (!(o instanceof LoginData))
            return false;
        LoginData other = (LoginData)o;
        if (!other.canEqual(this))
            return false;
        Object this$login_type = getLogin_type(), other$login_type = other.getLogin_type();
        if ((this$login_type == null) ? (other$login_type != null) : !this$login_type.equals(other$login_type))
            return false;
        Object this$redirect_uri = getRedirect_uri(), other$redirect_uri = other.getRedirect_uri();
        return !((this$redirect_uri == null) ? (other$redirect_uri != null) : !this$redirect_uri.equals(other$redirect_uri));
    }

    protected boolean canEqual(Object other) {
        return other instanceof LoginData;
    }

    /**
     * Each field is mixed in with multiplier 59, and a null field contributes 43; with both fields
     * null the result is (1*59+43)*59+43 = 6061.
     */
    public int hashCode() {
        int PRIME = 59, result = 1;
        Object $login_type = getLogin_type();
        result = result * 59 + (($login_type == null) ? 43 : $login_type.hashCode());
        Object $redirect_uri = getRedirect_uri();
        return result * 59 + (($redirect_uri == null) ? 43 : $redirect_uri.hashCode());
    }

    public String toString() {
        return "LoginData(login_type=" + getLogin_type() + ", redirect_uri=" + getRedirect_uri() + ")";
    }
}
