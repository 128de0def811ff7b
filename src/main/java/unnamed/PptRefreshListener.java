package unnamed;

class PptRefreshListener implements RefreshListener
{
    public void onRefresh()
    {
        // The previous load is cancelled so its result cannot land after the refresh.
        if (this.fragment.loadTask != null)
        {
            this.fragment.loadTask.cancel(true);
            this.fragment.loadTask = null;
        }
        this.fragment.loadTask = new PptPageLoadTask2(this.fragment, "load_pull_refresh", this.fragment.meetingId);
        this.fragment.loadTask.execute();
    }

    final MeetingPptFragment fragment;

    PptRefreshListener(MeetingPptFragment fragment)
    {
        super();

        this.fragment = fragment;
    }
}
