/*
 * When the timer fires, posts the controller's startup sequence to service.handler as delayed
 * runnables. Each step runs later on the handler's thread, ordered by its delay rather than by its
 * class name; for example, SendCommandRunnable12 at 60 ms runs before SendCommandRunnable02 at 450
 * ms. Most steps receive this task, while SetModeCmdTask and ConfigCmdTask receive the GATT
 * callback holder directly.
 */
package com.quasavex.picovrlib.hummingbird;

import java.util.TimerTask;

final class ScheduleTask extends TimerTask {
    final HummingBirdGattCallback holder;

    ScheduleTask(HummingBirdGattCallback hummingBirdGattCallback){
        this.holder = hummingBirdGattCallback;
    }

    public final void run() {
        // The flag is read once per timer run, before any step is posted.
        if(!HummingBirdControllerService.skipInitCommands) {
            // Steps run on the service handler 40 to 50 ms apart. ConfigCmdTask comes last
            // at 1050 ms. Skipped entirely when skipInitCommands is set.
            this.holder.service.handler.postDelayed(new SendCommandRunnable01(this), 10);
            this.holder.service.handler.postDelayed(new SendCommandRunnable12(this), 60);
            this.holder.service.handler.postDelayed(new SetModeCmdTask(this.holder), 110);
            this.holder.service.handler.postDelayed(new ScheduledStepAt150Ms(this), 150);
            this.holder.service.handler.postDelayed(new ScheduledStepAt200Ms(this), 200);
            this.holder.service.handler.postDelayed(new ScheduledStepAt250Ms(this), 250);
            this.holder.service.handler.postDelayed(new ScheduledStepAt300Ms(this), 300);
            this.holder.service.handler.postDelayed(new ScheduledStepAt350Ms(this), 350);
            this.holder.service.handler.postDelayed(new ScheduledStepAt400Ms(this), 400);
            this.holder.service.handler.postDelayed(new SendCommandRunnable02(this), 450);
            this.holder.service.handler.postDelayed(new SendCommandRunnable03(this), 500);
            this.holder.service.handler.postDelayed(new SendCommandRunnable04(this), 550);
            this.holder.service.handler.postDelayed(new SendCommandRunnable05(this), 600);
            this.holder.service.handler.postDelayed(new SendCommandRunnable06(this), 650);
            this.holder.service.handler.postDelayed(new SendCommandRunnable07(this), 700);
            this.holder.service.handler.postDelayed(new SendCommandRunnable08(this), 750);
            this.holder.service.handler.postDelayed(new SendCommandRunnable09(this), 800);
            this.holder.service.handler.postDelayed(new SendCommandRunnable10(this), 850);
            this.holder.service.handler.postDelayed(new SendCommandRunnable11(this), 900);
            this.holder.service.handler.postDelayed(new SendCommandRunnable13(this), 950);
            this.holder.service.handler.postDelayed(new SendCommandRunnable14(this), 1000);

            this.holder.service.handler.postDelayed(new ConfigCmdTask(this.holder), 1050);
        }
    }
}
