/*
 * Timer step for a FlamesCanvas that reads and writes its fields directly and repaints through
 * refresh after every run. On screen 1 it slides flames in 5-pixel steps until flameTick reaches
 * 6. It then moves the flame at relationIndex toward x = 120 while raising flamesY to 60, and
 * calls stopTimer. On screen 2 it grows cursorHeight to 25, switches subScreen to 1, and shrinks
 * it back to 0. It then hides the cursor and stops the timer.
 */
import java.util.TimerTask;

final class GameTask extends TimerTask {
    FlamesCanvas game;

    public GameTask(FlamesCanvas game) {
        this.game = game;
    }

    public final void run() {
        if (this.game.screen == 1) {
            if (this.game.animStep != this.game.relationIndex) {
                // Flames left of the target move right by 5 until their x equals the target's x,
                // then animStep moves on to the next one; flameTick counts these arrivals and
                // freezes all stepping at 6.
                if (this.game.animStep < this.game.relationIndex) {
                    if (this.game.flameTick < 6) {
                        this.game.flameX[this.game.animStep] += 5;
                    }

                    if (this.game.flameX[this.game.animStep] == this.game.flameX[this.game.relationIndex]) {
                        if (this.game.flameTick < 6) {
                            ++this.game.flameTick;
                        }

                        ++this.game.animStep;
                    }
                } else if (this.game.animStep > this.game.relationIndex) {
                    // From the right side, animStepFromRight walks down toward the target as each
                    // flame moves left by 5; it stops at 0 rather than going negative.
                    if (this.game.flameX[this.game.animStepFromRight] == this.game.flameX[this.game.relationIndex]) {
                        if (this.game.flameTick < 6) {
                            ++this.game.flameTick;
                        }

                        if (this.game.animStepFromRight > 0) {
                            --this.game.animStepFromRight;
                        }
                    }

                    if (this.game.flameTick < 6) {
                        this.game.flameX[this.game.animStepFromRight] -= 5;
                    }
                }
            } else if (this.game.animStep == this.game.relationIndex) {
                // When animStep reaches the target index it counts one arrival and steps past it,
                // capped at index 5.
                if (this.game.flameTick < 6) {
                    ++this.game.flameTick;
                }

                if (this.game.animStep < 5) {
                    ++this.game.animStep;
                }
            }

            if (this.game.flameTick == 6) {
                // The flameMovedRight and flameMovedLeft latches fix one direction on the first
                // tick, so the flame cannot pass 120 and then be pulled back. Example: x = 110 and
                // flamesY = 70 become x 115 and y 65, then x 120 and y 60, and the check below
                // stops the timer on that second tick.
                if (this.game.flameMovedLeft == 0 && this.game.flameX[this.game.relationIndex] < 120) {
                    this.game.flameX[this.game.relationIndex] += 5;
                    if (this.game.flamesY > 60) {
                        this.game.flamesY -= 5;
                    }

                    this.game.flameMovedRight = 1;
                }

                if (this.game.flameMovedRight == 0 && this.game.flameX[this.game.relationIndex] > 120) {
                    this.game.flameX[this.game.relationIndex] -= 5;
                    if (this.game.flamesY > 60) {
                        this.game.flamesY -= 5;
                    }

                    this.game.flameMovedLeft = 1;
                }

                if (this.game.flameX[this.game.relationIndex] == 120 && this.game.flamesY > 60) {
                    this.game.flamesY -= 5;
                }

                // Stops only when the flame is in (110, 120] and flamesY has risen to 60 or above.
                if (this.game.flameX[this.game.relationIndex] > 110 && this.game.flameX[this.game.relationIndex] <= 120 && this.game.flamesY <= 60) {
                    this.game.stopTimer();
                }
            }


        } else if (this.game.screen == 2) {
            // cursorShrinking is the phase flag: 0 grows by one per tick and 1 shrinks, so from
            // height 0 each phase takes 25 ticks.
            if (this.game.cursorShrinking == 0) {
                if (this.game.cursorHeight < 25) {
                    ++this.game.cursorHeight;
                    if (this.game.cursorHeight >= 25) {
                        this.game.cursorShrinking = 1;
                        this.game.subScreen = 1;
                    }
                }
            } else if (this.game.cursorShrinking == 1) {
                if (this.game.cursorHeight > 0) {
                    --this.game.cursorHeight;
                }

                if (this.game.cursorHeight <= 0) {
                    this.game.cursorVisible = 0;
                    this.game.stopTimer();
                }
            }
        }

        // Repaint runs on every tick, including the one that stopped the timer, so the final
        // positions are drawn.
        this.game.refresh();
    }
}
