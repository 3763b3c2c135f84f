<p>Sign-in is needed to see this page.</p>
