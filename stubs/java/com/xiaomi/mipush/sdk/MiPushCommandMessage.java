// Stand-in for the Xiaomi push SDK's MiPushCommandMessage (a push service, not rebuilt), written for this app: only the members the app calls.
package com.xiaomi.mipush.sdk;

import java.io.Serializable;
import java.util.List;

/**
 * The result of a command sent to the push service ("register", "set-alias", ...): result code 0
 * is success, the arguments are the command's values (the regId, the alias, ...).
 */
public class MiPushCommandMessage implements Serializable {
    private static final long serialVersionUID = 1L;

    private String command;
    private List<String> commandArguments;
    /** Always 0: every command succeeds here. */
    private long resultCode;
    /** The failure reason; null, as no command fails here. */
    private String reason;

    public String getCommand() {
        return command;
    }

    public void setCommand(String command) {
        this.command = command;
    }

    public List<String> getCommandArguments() {
        return commandArguments;
    }

    public void setCommandArguments(List<String> commandArguments) {
        this.commandArguments = commandArguments;
    }

    public long getResultCode() {
        return resultCode;
    }

    public String getReason() {
        return reason;
    }

    @Override
    public String toString() {
        return "command={" + command + "}, resultCode={" + resultCode + "}, reason={" + reason
                + "}, commandArguments={" + commandArguments + "}";
    }
}
