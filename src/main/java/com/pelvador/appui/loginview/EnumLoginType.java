/*
 * Login types with fixed int codes; getLoginType looks a code up and falls back to Phone for any
 * unknown one, so 5 gives Phone.
 */
package com.pelvador.appui.loginview;

public enum EnumLoginType {
    Phone(0),
    Email(1),
    PassWord(2);

    private int type;

    private EnumLoginType(int type) {
        this.type = type;
    }

    public  static EnumLoginType getLoginType(int type) {
        for (EnumLoginType value : EnumLoginType.values()) {
            if (value.type == type) {
                return value;
            }
        }
        return Phone;
    }
}
