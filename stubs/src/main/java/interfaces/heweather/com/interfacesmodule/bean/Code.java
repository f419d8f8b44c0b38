/*
 * Stand-in for the HeWeather weather SDK (interfaces.heweather.com.interfacesmodule): the status
 * of a weather answer. This stand-in gives no answers, only errors.
 */
package interfaces.heweather.com.interfacesmodule.bean;

public enum Code {

    OK("ok");

    private final String code;

    Code(String code) {
        this.code = code;
    }

    public String getCode() {
        return code;
    }

    /** The Code with this status text (any case), or null. */
    public static Code toEnum(String status) {
        for (Code value : values()) {
            if (value.code.equalsIgnoreCase(status)) {
                return value;
            }
        }
        return null;
    }
}
