/*
 * Mutable holder for one user's stream details: id, name, gender, country, country code, and robot
 * and search flags. String fields reject null through their setters and through the full
 * constructor. An instance can be filled from UserSession.modelSystem with getDefault, built with
 * explicit values, or created empty through the defaults constructor. That constructor substitutes
 * empty strings, zeros and false.
 */
package com.zenbevio.freygo.Background.Models;

import app.util.AppUtils;
import app.session.UserSession;

import kotlin.jvm.internal.DefaultConstructorMarker;
import kotlin.jvm.internal.Intrinsics;

public final class ModelStream {
    private String modCountry;
    private String modCountryCode;
    private String modFullName;
    private byte modGender;
    private int modId;
    private boolean modIsRobot;
    private boolean modIsSearch;

    /**
     * The setters for the three strings throw on null, keeping the non-null rule that the full
     * constructor sets up.
     */
    public final void setModCountry(String modCountry) {
        if (modCountry == null) {
            Intrinsics.checkNotNullParameter(modCountry, "<set-?>");
            throw null;
        }
        this.modCountry = modCountry;
    }

    public final void setModCountryCode(String modCountryCode) {
        if (modCountryCode == null) {
            Intrinsics.checkNotNullParameter(modCountryCode, "<set-?>");
            throw null;
        }
        this.modCountryCode = modCountryCode;
    }

    public final void setModFullName(String modFullName) {
        if (modFullName == null) {
            Intrinsics.checkNotNullParameter(modFullName, "<set-?>");
            throw null;
        }
        this.modFullName = modFullName;
    }

    /**
     * Overwrites every field from the session's ModelSystem. Only the country passes through
     * AppUtils.decodeUrl, and both flags are forced to false whatever they held before. It returns
     * nothing and changes this object in place.
     */
    public final void getDefault() {
        ModelSystem system = UserSession.modelSystem;
        this.modId = system.getModId();
        this.modFullName = system.getModFullName();
        this.modGender = system.getModGender();
        AppUtils utils = AppUtils.instance;
        this.modCountry = utils.decodeUrl(system.getModCountry());
        this.modCountryCode = system.getModCountryCode();
        this.modIsRobot = false;
        this.modIsSearch = false;
    }

    public final String getModCountry() {
        return this.modCountry;
    }

    public final String getModCountryCode() {
        return this.modCountryCode;
    }

    public final String getModFullName() {
        return this.modFullName;
    }

    public final byte getModGender() {
        return this.modGender;
    }

    public final int getModId() {
        return this.modId;
    }

    public final boolean getModIsRobot() {
        return this.modIsRobot;
    }

    public final boolean getModIsSearch() {
        return this.modIsSearch;
    }

    public final void setModGender(byte modGender) {
        this.modGender = modGender;
    }

    public final void setModId(int modId) {
        this.modId = modId;
    }

    public final void setModIsRobot(boolean modIsRobot) {
        this.modIsRobot = modIsRobot;
    }

    public final void setModIsSearch(boolean modIsSearch) {
        this.modIsSearch = modIsSearch;
    }

    public ModelStream(int modId, String modFullName, byte modGender, String modCountry, String modCountryCode, boolean modIsRobot, boolean modIsSearch) {
        if (modFullName == null) {
            Intrinsics.checkNotNullParameter(modFullName, "modFullName");
            throw null;
        } else if (modCountry == null) {
            Intrinsics.checkNotNullParameter(modCountry, "modCountry");
            throw null;
        } else if (modCountryCode == null) {
            Intrinsics.checkNotNullParameter(modCountryCode, "modCountryCode");
            throw null;
        } else {
            this.modId = modId;
            this.modFullName = modFullName;
            this.modGender = modGender;
            this.modCountry = modCountry;
            this.modCountryCode = modCountryCode;
            this.modIsRobot = modIsRobot;
            this.modIsSearch = modIsSearch;
        }
    }

    // Each bit set in mask replaces the matching argument with its default value.
    public ModelStream(int modId, String modFullName, byte modGender, String modCountry, String modCountryCode, boolean modIsRobot, boolean modIsSearch, int mask, DefaultConstructorMarker marker) {
        // Defaults are substituted before the delegated constructor's null checks, so a null
        // argument whose bit is set is accepted. For example, mask 5 (bits 1 and 4) replaces modId
        // and modGender with 0 and keeps the other five arguments.
        this((mask & 1) != 0 ? 0 : modId,
                (mask & 2) != 0 ? "" : modFullName,
                (mask & 4) != 0 ? (byte) 0 : modGender,
                (mask & 8) != 0 ? "" : modCountry,
                (mask & 16) != 0 ? "" : modCountryCode,
                (mask & 32) != 0 ? false : modIsRobot,
                (mask & 64) != 0 ? false : modIsSearch);
    }

    /**
     * Passes null for every string together with mask 127, which has all seven bits set. Every
     * argument is therefore replaced: 0, "", 0, "", "", false, false. Without the mask, the nulls
     * would fail the checks in the full constructor.
     */
    public ModelStream() {
        this(0, (String)null, (byte)0, (String)null, (String)null, false, false, 127, (DefaultConstructorMarker)null);
    }
}
