package sheets;

import java.util.ArrayList;

import org.telegram.tgnet.tl.TL_payments;

/**
 * Edits a bot's star referral program: program is the one being edited, initialProgram the terms
 * it was loaded with (null when the bot had none, programMissing then true). DispatchTask 12 fills
 * it from the bot's full info; rows lists what the screen shows.
 */
public class AffiliateProgramEditor {
    public static final int DEFAULT_COMMISSION_PERMILLE = 50;
    public static final int DEFAULT_DURATION_MONTHS = 12;

    public boolean programMissing = true;
    public TL_payments.starRefProgram program;
    public TL_payments.starRefProgram initialProgram;
    public final ArrayList<String> rows = new ArrayList<>();

    public TL_payments.starRefProgram createDefaultProgram() {
        TL_payments.starRefProgram starRefProgram = new TL_payments.starRefProgram();
        starRefProgram.commission_permille = DEFAULT_COMMISSION_PERMILLE;
        starRefProgram.duration_months = DEFAULT_DURATION_MONTHS;
        return starRefProgram;
    }

    public void updateRows(boolean animated) {
        rows.clear();
        if (program == null) {
            return;
        }
        rows.add("commission " + (program.commission_permille / 10.0) + "%");
        rows.add(program.duration_months == 0 ? "duration lifetime" : "duration " + program.duration_months + " months");
        if (initialProgram == null || initialProgram.commission_permille != program.commission_permille || initialProgram.duration_months != program.duration_months) {
            rows.add(programMissing ? "start" : "update");
        }
    }
}
