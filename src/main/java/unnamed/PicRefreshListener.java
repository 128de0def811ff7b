package unnamed;

class PicRefreshListener implements RefreshListener
{
    public void onRefresh()
    {
        // A pending load is cancelled so two results never merge.
        if (this.fragment.loadTask != null) {
            this.fragment.loadTask.cancel(true);
            this.fragment.loadTask = null;
        }

        this.fragment.loadTask = new PicPageLoadTask(this.fragment, "load_pull_refresh", this.fragment.meetingId);
        this.fragment.loadTask.execute();
    }

    final MeetingPicFragment fragment;

    PicRefreshListener(MeetingPicFragment fragment)
    {
        super();

        this.fragment = fragment;
    }
}
