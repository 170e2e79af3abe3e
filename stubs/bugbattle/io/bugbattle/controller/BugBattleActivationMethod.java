/*
 * Stand-in for the BugBattle SDK's BugBattleActivationMethod, for this project (cl.lfi.cmo).
 * The real SDK is a remote bug-reporting service that no registry serves here. Only the constant
 * the app uses (NONE: the report screen opens only when the app asks for it) is defined.
 */
package bugbattle.io.bugbattle.controller;

/** How a bug report can be started by the user; the app only uses {@link #NONE}. */
public enum BugBattleActivationMethod {
    /** No automatic trigger (no shake or screenshot detection); the app starts reports itself. */
    NONE
}
