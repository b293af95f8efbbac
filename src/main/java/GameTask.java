import java.util.TimerTask;

final class GameTask extends TimerTask {
    FlamesCanvas game;

    public GameTask(FlamesCanvas game) {
        this.game = game;
    }

    public final void run() {
        if (this.game.screen == 1) {
            if (this.game.animStep != this.game.relationIndex) {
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
                    if (this.game.flameX[this.game.animDelay] == this.game.flameX[this.game.relationIndex]) {
                        if (this.game.flameTick < 6) {
                            ++this.game.flameTick;
                        }

                        if (this.game.animDelay > 0) {
                            --this.game.animDelay;
                        }
                    }

                    if (this.game.flameTick < 6) {
                        this.game.flameX[this.game.animDelay] -= 5;
                    }
                }
            } else if (this.game.animStep == this.game.relationIndex) {
                if (this.game.flameTick < 6) {
                    ++this.game.flameTick;
                }

                if (this.game.animStep < 5) {
                    ++this.game.animStep;
                }
            }

            if (this.game.flameTick == 6) {
                if (this.game.unusedCounterB == 0 && this.game.flameX[this.game.relationIndex] < 120) {
                    this.game.flameX[this.game.relationIndex] += 5;
                    if (this.game.flamesY > 60) {
                        this.game.flamesY -= 5;
                    }

                    this.game.unusedCounterA = 1;
                }

                if (this.game.unusedCounterA == 0 && this.game.flameX[this.game.relationIndex] > 120) {
                    this.game.flameX[this.game.relationIndex] -= 5;
                    if (this.game.flamesY > 60) {
                        this.game.flamesY -= 5;
                    }

                    this.game.unusedCounterB = 1;
                }

                if (this.game.flameX[this.game.relationIndex] == 120 && this.game.flamesY > 60) {
                    this.game.flamesY -= 5;
                }

                if (this.game.flameX[this.game.relationIndex] > 110 && this.game.flameX[this.game.relationIndex] <= 120 && this.game.flamesY <= 60) {
                    this.game.stopTimer();
                }
            }


        } else if (this.game.screen == 2) {
            if (this.game.unusedCounterC == 0) {
                if (this.game.cursorHeight < 25) {
                    ++this.game.cursorHeight;
                    if (this.game.cursorHeight >= 25) {
                        this.game.unusedCounterC = 1;
                        this.game.subScreen = 1;
                    }
                }
            } else if (this.game.unusedCounterC == 1) {
                if (this.game.cursorHeight > 0) {
                    --this.game.cursorHeight;
                }

                if (this.game.cursorHeight <= 0) {
                    this.game.arrowsVisible = 0;
                    this.game.stopTimer();
                }
            }
        }

        this.game.refresh();
    }
}
