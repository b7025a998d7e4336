/*
 * Checks Instruction, whose content is picked by a type extra. A known type loads its image and
 * closes on a tap of the holder. A null or empty type finishes at once.
 */
package com.elrovel.playapp.support;

import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.content.Intent;
import android.widget.ImageView;

import com.elrovel.playapp.R;
import com.elrovel.playapp.ServiceTest;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class InstructionTest extends ServiceTest {

    private static Instruction open(String type) {
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), Instruction.class);
        // With a null type the extra is left out entirely. The test below expects that to close
        // the screen, just as an empty type does.
        if (type != null) intent.putExtra("type", type);
        return Robolectric.buildActivity(Instruction.class, intent).setup().get();
    }

    @Test
    public void wheelInstructionShowsItsImageAndATapCloses() throws Exception {
        Instruction instruction = open("wheel");
        final ImageView image = instruction.findViewById(R.id.instruction_text);
        // The image arrives after setup, so the test waits for a drawable before checking that a
        // tap finishes the screen.
        waitFor(() -> image.getDrawable() != null);
        assertFalse(instruction.isFinishing());
        instruction.findViewById(R.id.instruction_holder).performClick();
        assertTrue(instruction.isFinishing());
    }

    @Test
    public void missingOrEmptyTypeCloses() {
        assertTrue(open(null).isFinishing());
        assertTrue(open("").isFinishing());
    }
}
